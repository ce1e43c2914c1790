package com.google.android.material.behavior

// The swipe direction a SwipeDismissBehavior was set to.
val SwipeDismissBehavior<*>.swipeDirection get() = swipeDirection
