// Stand-in for the app's decoder of its hidden strings: it decodes nothing, each id reads as its own digits.
package fd

object a_2 { fun a(id: Long) = id.toString() }
