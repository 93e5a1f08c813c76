/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package O4;

/** Mode values that the configuration builder takes (t, m, l). */
public enum k_2 {
    b, c, f
}
