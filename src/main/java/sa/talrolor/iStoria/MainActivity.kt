/*
 * Hosts the Flutter UI; StorageCheckActivity forwards launches here.
 */
package sa.talrolor.iStoria

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
