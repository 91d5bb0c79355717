/*
 * Callback that receives a pair of strings in one call.
 */
package app.fenvivik;

public interface PairCallback { void onResult(String first, String second); }
