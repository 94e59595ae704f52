package config

/**
 * Where the taste-profile flow is offered, by the remote config value that selects it.
 */
enum class TasteProfileFlowVariant(val value: String) {
    DISABLED("disabled"),
    AFTER_LOGIN("after_login"),
    INSPIRATION("inspiration"),
    FIND_A_BOOK("find_a_book"),
}
