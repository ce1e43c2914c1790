/*
 * Destinations form a tree of graphs: lookups search a graph's own nodes and can climb to its
 * parents, and DestinationSteps.next maps a graph to its start node.
 */
package app.navigation

open class Destination(@JvmField val id: Int)

// A destination holding others, started at startDestinationId.
class DestinationGraph(id: Int, @JvmField var startDestinationId: Int) : Destination(id) {
    @JvmField
    var parent: DestinationGraph? = null
    private val nodes = HashMap<Int, Destination>()

    fun addDestination(node: Destination) {
        // A node whose id is already present replaces the old one.
        nodes[node.id] = node
        if (node is DestinationGraph) node.parent = this
    }

    fun findNode(id: Int, searchParents: Boolean): Destination? =
        nodes[id] ?: if (searchParents) parent?.findNode(id, true) else null
}

object DestinationSteps {
    @JvmField
    val next: (Destination) -> Destination? = { (it as? DestinationGraph)?.run { findNode(startDestinationId, true) } }
}
