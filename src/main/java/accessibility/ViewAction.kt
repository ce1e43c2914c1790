package accessibility

typealias ViewAction = androidx.core.view.accessibility.AccessibilityViewCommand
