// Stand-in for the companion object of flutter_foreground_task's ForegroundService (only its type is used).
package unnamed;

public final class ServiceCompanion {
}
