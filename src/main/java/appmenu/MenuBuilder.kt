package appmenu

typealias MenuBuilder = androidx.appcompat.view.menu.MenuBuilder
