/*
 * Lets ViewModelProvider build view models that take the shared DataRepository as a constructor
 * argument, since the default factory can only call no-argument constructors.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.DataRepository

/**
 * Kind fixes the one view model this factory builds: 0 RecordViewModel, 1 ReminderViewModel,
 * otherwise TrackerViewModel.
 */
class ViewModelFactory(private val recordRepository: DataRepository, private val kind: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (kind) {
            0->{
                // isAssignableFrom passes when the requested class is RecordViewModel or one of
                // its supertypes, such as ViewModel itself. For example, kind 1 asked for
                // RecordViewModel fails and throws IllegalArgumentException.
                if (modelClass.isAssignableFrom(RecordViewModel::class.java)) {
                    return RecordViewModel(recordRepository) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")

            }
            1->{
                if (modelClass.isAssignableFrom(ReminderViewModel::class.java)) {
                    return ReminderViewModel(recordRepository) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            else ->{
                // Any kind other than 0 or 1, for instance 2 or -1, lands here.
                if (modelClass.isAssignableFrom(TrackerViewModel::class.java)) {
                    return TrackerViewModel(recordRepository) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }

        }

    }
}
