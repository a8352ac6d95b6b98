// Stand-in for App Check's AppCheckProviderFactory: only the type FirebaseAppCheck.installAppCheckProviderFactory takes.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
