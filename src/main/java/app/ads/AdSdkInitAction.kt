package app.ads

import app.download.list.AccountHelper

/**
 * Does nothing but call AccountHelper.isAdFree() and return its result.
 */
internal val AdSdkInitAction = {
    AccountHelper.isAdFree()
}
