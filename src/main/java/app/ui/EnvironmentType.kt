package app.ui

enum class EnvironmentType {
    TEST, PRODUCTION
}
