package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.DataRepository

/**
 * Holds only the repository; reminder work lives in continuation classes.
 */
class ReminderViewModel(val recordRepository: DataRepository) : ViewModel() {
}
