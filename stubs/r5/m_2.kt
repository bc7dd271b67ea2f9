// Stand-in for the mobile ads SDK's argument checks (shrunk name).
package r5

object m_2 { fun i(value: Any?, message: String) = requireNotNull(value) { message } }
