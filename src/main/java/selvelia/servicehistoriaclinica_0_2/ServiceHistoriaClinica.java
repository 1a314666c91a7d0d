/*
 * Exposes a GET endpoint at the root of a JAX-RS server on localhost port 8088 through Apache CXF.
 * Each request passes the provider and its query parameters to RestResponseStreamingOutput. The
 * loop-process method writes an opening request tag plus the request value into the response
 * stream held in a shared map. It leaves the closing tag in that map to be written later.
 */
package selvelia.servicehistoriaclinica_0_2;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;

public class ServiceHistoriaClinica {

    Map<String, Object> context = new HashMap<String, Object>();

    void tRESTRequest_1_LoopProcess(Map<String, Object> globalMap) throws Exception {
        ((OutputStream)globalMap.get("restResponseStream")).write(("<request>" + globalMap.get("restRequest")).getBytes());
        // The closing tag is stored rather than written, so whatever finishes the response must
        // append it after the body.
        globalMap.put("restResponseWrappingClosure", "</request>");
    }

    @Path("/")
    public static class RestServiceProviderImpl4TalendJob {

        ServiceHistoriaClinica job = new ServiceHistoriaClinica();

        @GET
        public RestResponseStreamingOutput get(@Context UriInfo uriInfo) {
            return new RestResponseStreamingOutput(this, uriInfo.getQueryParameters());
        }

        void populateRequestWithJobContext(Map<String, Object> globalMap, ServiceHistoriaClinica job) {
            globalMap.putAll(job.context);
        }

        /**
         * Closes every JDBC Connection found among the map values. A failed close is printed, and
         * the loop carries on with the remaining values.
         */
        void closePassedDataSourceConnections(Map<String, Object> globalMap) {
            for (Object value : globalMap.values()) {
                if (value instanceof Connection) {
                    try {
                        ((Connection)value).close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void main(String[] args) {
        JAXRSServerFactoryBean server = new JAXRSServerFactoryBean();
        server.setServiceBean(new RestServiceProviderImpl4TalendJob());
        server.setAddress("http://localhost:8088/");
        server.create();
    }
}
