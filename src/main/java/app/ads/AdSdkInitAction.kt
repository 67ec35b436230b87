package app.ads

import app.download.list.AccountHelper

/**
 * Does nothing but call AccountHelper.status() and return its result.
 */
internal val AdSdkInitAction = {
    AccountHelper.status()
}
