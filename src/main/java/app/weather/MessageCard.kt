/*
 * Holds a card's Int code with five non-null text fields: type label, value, short description,
 * long description and others.
 */
package app.weather

data class MessageCard(
    val code: Int,
    val typeLabel: String,
    val value: String,
    val shortDescription: String,
    internal val longDescription: String,
    val others: String
) {
    /**
     * Prints the code under the label "id" and the remaining fields under other labels, in
     * declaration order.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("TarjetaRecado(")
        sb.append("id=")
        sb.append(this.code)
        sb.append(", ")
        sb.append("etiquetaTipo=")
        sb.append(this.typeLabel)
        sb.append(", ")
        sb.append("valor=")
        sb.append(this.value)
        sb.append(", ")
        sb.append("descripcionCorta=")
        sb.append(this.shortDescription)
        sb.append(", ")
        sb.append("descripcionLarga=")
        sb.append(this.longDescription)
        sb.append(", ")
        sb.append("otros=")
        sb.append(this.others)
        sb.append(")")
        return sb.toString()
    }
}
