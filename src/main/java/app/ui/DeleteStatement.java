/*
 * Supplies the SQL for Room's shared statements, which are compiled once and reused; the kind set
 * at construction fixes which delete an instance runs.
 */
package app.ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Pooled DELETE statements of the DAOs; kind selects the table.
public final class DeleteStatement extends SharedSQLiteStatement {
    public final int kind;

    public DeleteStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        return switch (kind) {
            case 0 -> "DELETE FROM avisos_meteorologicos";
            case 1 -> "DELETE FROM lectura_cerroja";
            case 2 -> "DELETE FROM pronostico_horario";
            case 3 -> "DELETE FROM pronostico_cuarto_hora";
            case 4 -> "DELETE FROM pronostico_diario";
            // Kind 5 and the default each leave one date parameter for the caller to bind; any
            // kind above 5 takes the older-than form.
            case 5 -> "DELETE FROM mareas_playa WHERE fecha = ?";
            default -> "DELETE FROM mareas_playa WHERE fecha < ?";
        };
    }
}
