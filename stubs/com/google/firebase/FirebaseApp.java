// Stand-in for Firebase's default app: the one instance a process has, set up when the process
// starts by FirebaseInitProvider, holding the application context.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static volatile FirebaseApp current;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp getInstance() {
        FirebaseApp app = current;
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return app;
    }

    public static void initializeApp(Context context) {
        current = new FirebaseApp(context.getApplicationContext());
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** Fails for an instance that a newer default app has replaced. */
    public void checkNotDeleted() {
        if (current != this) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
