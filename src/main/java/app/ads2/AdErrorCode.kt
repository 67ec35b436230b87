/*
 * Lists the two error kinds an ad load can report: network or internal.
 */
package app.ads2

enum class AdErrorCode { NETWORK_ERROR, INTERNAL_ERROR }
