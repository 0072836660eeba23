package com.dalnodor.storeReview;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class StoreReviewModuleImpl {
  /**
   * Asks Google Play for the in-app review flow and, once it is granted, launches it on the current
   * activity. Play decides whether the dialog shows; nothing is reported back.
   */
  public static void requestReview(ReactApplicationContext context) {
    ReviewManager manager = ReviewManagerFactory.create(context);
    manager.requestReviewFlow().addOnCompleteListener(request -> {
      Activity activity = context.getCurrentActivity();
      if (request.isSuccessful() && activity != null) {
        manager.launchReviewFlow(activity, request.getResult());
      }
    });
  }
}
