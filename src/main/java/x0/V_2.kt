package x0

import androidx.recyclerview.widget.RecyclerView

typealias V_2 = RecyclerView.Adapter<*>
