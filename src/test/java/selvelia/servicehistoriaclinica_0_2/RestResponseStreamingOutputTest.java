/*
 * Checks that streaming a request with the single query parameter id=7 produces the map's string
 * form, wrapped in an opening and a closing request tag, with the closure written last.
 */
package selvelia.servicehistoriaclinica_0_2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.junit.Test;

public class RestResponseStreamingOutputTest {

    @Test
    public void writesRequestInsideClosure() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        new RestResponseStreamingOutput(new ServiceHistoriaClinica.RestServiceProviderImpl4TalendJob(), Collections.singletonMap("id", "7")).write(output);
        assertEquals("<request>{id=7}</request>", output.toString());
    }
}
