package m2

typealias g_2 = com.google.android.material.bottomsheet.BottomSheetDialog
