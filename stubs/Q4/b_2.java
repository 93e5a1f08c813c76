/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package Q4;

/** The library's configuration. */
public class b_2 {

    /** Rate dialog types. */
    public enum f_2 {
        STARS
    }
}
