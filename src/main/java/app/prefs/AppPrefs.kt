package app.prefs

typealias AppPrefs = prefs.AppPrefs
