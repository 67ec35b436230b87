package helper

import android.app.Activity

/** Holds how to reach its activity. */
class ActivityHelper(val activity: () -> Activity)
