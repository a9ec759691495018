// Stand-in for the share SDK module (not available here): nothing to share through.
package share;

import android.app.Activity;
import android.content.Intent;

public class UMShare {
    public UMShare(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }
}
