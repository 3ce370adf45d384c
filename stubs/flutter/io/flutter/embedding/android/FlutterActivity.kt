// Stand-in for Flutter's FlutterActivity, which no registry here serves: a plain Activity, so that the app's
// MainActivity (whose screen is Flutter's) starts under the Android host here.
package io.flutter.embedding.android

import android.app.Activity

/**
 * Adds nothing to Activity, unlike Flutter's FlutterActivity, which creates a Flutter engine and
 * view.
 */
open class FlutterActivity : Activity()
