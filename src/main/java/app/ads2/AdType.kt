/*
 * Enumerates the ad formats that ad creation can be asked for, with UNKNOWN first.
 */
package app.ads2

enum class AdType { UNKNOWN, INTERSTITIAL, NATIVE, REWARD, BANNER, APP_OPEN, MRECT }
