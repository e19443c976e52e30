// Stand-in for androidx.profileinstaller's startup initializer (profileinstaller is not served):
// the app's sources only name the type.
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
