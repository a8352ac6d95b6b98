/*
 * A Firebase messaging service that overrides nothing, so message and token handling are the base
 * class defaults.
 */
package com.solvenix.smoqgames26.app;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
}
