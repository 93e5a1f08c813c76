/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package O4;

/** The library's preferences. */
public class b_2 {

    /** The active purchase info: none, the stand-in is always unpaid. */
    public String i() {
        return null;
    }
}
