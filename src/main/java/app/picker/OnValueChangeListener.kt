package app.picker

typealias OnValueChangeListener = com.shawnlin.numberpicker.NumberPicker.OnValueChangeListener
