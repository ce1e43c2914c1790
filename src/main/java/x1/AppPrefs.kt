package x1

typealias AppPrefs = prefs.AppPrefs
