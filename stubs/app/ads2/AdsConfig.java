package app.ads2;

/**
 * Stand-in for the ads library's ad-loader configuration (not served): the app's sources call
 * none of its members.
 */
public class AdsConfig {
}
