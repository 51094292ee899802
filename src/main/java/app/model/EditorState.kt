package app.model

/** Where the reference layer comes from: the primary image, the secondary image, or its own. */
enum class EditorState { PRIMARY, SECONDARY, INDEPENDENT }
