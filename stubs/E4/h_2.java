/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package E4;

/** The size of a banner ad. */
public class h_2 {
}
