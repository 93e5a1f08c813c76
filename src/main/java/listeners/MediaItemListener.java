/*
 * Both callbacks receive the tapped row's position.
 */
package listeners;

/**
 * Taps on a gallery row: onItemSelect toggles the row's selection, onItemClick opens it.
 */
public interface MediaItemListener {
    void onItemSelect(int position);

    void onItemClick(int position);
}
