/*
 * Streams a REST response by running the provider's job loop against a per-call context map that
 * holds the output stream and the request. Afterwards, any wrapping closure the job left in the
 * map is written, and the provider closes the passed data source connections even on failure.
 */
package selvelia.servicehistoriaclinica_0_2;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

class RestResponseStreamingOutput implements StreamingOutput {

    final ServiceHistoriaClinica.RestServiceProviderImpl4TalendJob provider;

    private final Map request;

    RestResponseStreamingOutput(ServiceHistoriaClinica.RestServiceProviderImpl4TalendJob provider, Map request) {
        this.provider = provider;
        this.request = request;
    }

    @Override
    public void write(final OutputStream output) {
        // A fresh map per write call keeps each response's keys separate.
        Map<String, Object> threadcontext = new HashMap<String, Object>();
        try {
            threadcontext.put("restResponseStream", output);
            threadcontext.put("restRequest", request);

            // Job context must be in the map before the loop reads it.
            provider.populateRequestWithJobContext(threadcontext, provider.job);

            provider.job.tRESTRequest_1_LoopProcess(threadcontext);

            if (threadcontext.containsKey("restResponseWrappingClosure")) {
                String wrappingClosure = (String)threadcontext.get("restResponseWrappingClosure");
                output.write(wrappingClosure.getBytes());
            }


        } catch (Throwable exc) {
            exc.printStackTrace();
            // Any Throwable, including Errors, becomes an HTTP 500.
            throw new WebApplicationException(exc, 500);
        } finally {
            provider.closePassedDataSourceConnections(threadcontext);
        }
    }

}
