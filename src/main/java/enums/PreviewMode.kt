package enums

/** The layer being edited. */
enum class PreviewMode { PREVIEW, REFERENCE, SECONDARY }
