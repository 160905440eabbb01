package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/** An activity-result launcher for intents (the detail screen's share launcher field). */
public abstract class ResultLauncher extends ActivityResultLauncher<Intent> {
}
