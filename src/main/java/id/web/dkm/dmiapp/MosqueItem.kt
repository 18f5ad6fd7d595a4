/*
 * One portal mosque: shown name and address, username key, site URL.
 */
package id.web.dkm.dmiapp

data class MosqueItem(
    val name: String,
    val address: String,
    val username: String,
    val websiteUrl: String
)
