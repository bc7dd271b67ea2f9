// Stand-in for the mobile ads SDK's rewarded ad (shrunk name).
package i5

class a_2
