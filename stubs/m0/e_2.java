// Stand-in for the event-transport library's metrics reader under its shrunk name (not served):
// the reader app.sqlite.RowMapper is, for y4.j_2 and the c4.i_2 builder.
package m0;

import java.util.Map;

import app.sqlite.RowMapper;

public class e_2 extends RowMapper {
    public e_2(int kind, y4.j_2 store, Map map, c4.i_2 builder) {
        super(kind, store, map, builder);
    }
}
