/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package E4;

/** A loaded banner ad. The stand-in never loads one. */
public class a_2 {
}
