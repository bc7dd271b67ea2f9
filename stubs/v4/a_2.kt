// Stand-in for the mobile ads SDK's app-open ad and its load callback (shrunk names).
package v4

class a_2 { abstract class a_3 : c5.b_2() }
