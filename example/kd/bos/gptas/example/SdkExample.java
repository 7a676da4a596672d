/*
 * A short run of the SDK as a plug-in uses it. The first part plays the hosting platform: it sets
 * the current user, puts an embedding service, an assistant and the user's view grant into the
 * stand-ins' store and opens a form view. The rest calls the SDK: vector save and search, a knowledge search, and the agent control.
 */
package kd.bos.gptas.example;

import java.util.Collections;

import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormView;
import kd.bos.gptas.api.KMSearchService;
import kd.bos.gptas.api.VectorService;
import kd.bos.gptas.api.embedctrl.EmbeddedControlService;
import kd.bos.gptas.api.embedctrl.EmbeddedCustomEventArgs;
import kd.bos.gptas.api.embedctrl.EmbeddedCustomEventExecutor;
import kd.bos.gptas.api.embedctrl.dto.ShowStyle;
import kd.bos.gptas.api.embedctrl.dto.user.AgentParameter;
import kd.bos.gptas.api.vector.Chunk;
import kd.bos.gptas.api.vector.DynamicEmbeddingModel;
import kd.bos.gptas.api.vector.KMSearchOption;
import kd.bos.gptas.api.vector.VectorResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.SaveServiceHelper;

public class SdkExample {

    /**
     * Builds an unsaved record of the entity from alternating key and value arguments; an odd
     * count fails with ArrayIndexOutOfBoundsException on the last key, and a non-String key with
     * ClassCastException.
     */
    private static DynamicObject record(String entityName, Object... keysAndValues) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entityName);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.set((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    public static void main(String[] args) {
        // the hosting platform's part
        RequestContext.set(new RequestContext("demo", 42L, "Alice"));
        // Saves the service, assistant and grant records in one call before any SDK use; user 42
        // is the id set in the request context above, and kb_expense is the business name of two
        // of the chunks saved below.
        SaveServiceHelper.save(new DynamicObject[] {
                record("aicc_service", "id", 1001L, "number", "demo_embedding", "name", "Demo embedding",
                        "dimension", 256, "chunktoken", 512, "isapidimension", 0, "batchsize", 4, "llmtypeid", 1L,
                        "servicenumber", "demo_embedding"),
                record("gptas_assistant", "id", 7L, "name", "Expense helper", "introduce", "Answers expense questions"),
                record("perm_grant", "user", 42L, "app", "fi_app", "entity", "kb_expense")});
        // The same view is passed to show and to the chat event, so both reach the control of one
        // session.
        FormView view = new FormView("expense_page");

        // a plug-in's part
        DynamicEmbeddingModel model = new DynamicEmbeddingModel(1001L);
        // The model is given by service id 1001, the id of the service record saved above, so that
        // save has to run before the model is used.
        VectorService vectors = VectorService.create(model);
        String[][] docs = {{"kb_expense", "Travel expenses are reimbursed within ten days"},
                {"kb_expense", "Hotel receipts must show the nightly rate"},
                {"kb_payroll", "Salaries are paid on the last working day"}};
        // Each pass saves one chunk; pkId is i + 1, so the three chunks get ids 1, 2 and 3.
        for (int i = 0; i < docs.length; i++) {
            Chunk chunk = new Chunk();
            chunk.setBizName(docs[i][0]);
            // i is cast to long before the addition, so the sum is a long that boxes to Long.
            chunk.setPkId((long) i + 1);
            chunk.setContent(docs[i][1]);
            vectors.save(chunk);
        }
        System.out.println("Vector search in kb_expense for \"when are travel expenses reimbursed\":");
        // One query text, business name kb_expense and a limit of 2, so at most two results print,
        // and only from the two kb_expense chunks.
        for (VectorResult result : vectors.search(Collections.singletonList("when are travel expenses reimbursed"),
                "kb_expense", 2)) {
            System.out.printf("  %.3f  %s%n", result.getScore(), result.getContent());
        }

        System.out.println("Knowledge search for \"when are salaries paid\", with permission for app fi_app:");
        // The business name is printed with each result to show which knowledge bases come back;
        // the saved grant covers only kb_expense.
        for (VectorResult result : KMSearchService.create(model).search(null, null, "when are salaries paid", 3,
                KMSearchOption.withPermissionOnly("fi_app"))) {
            System.out.printf("  %.3f  %s: %s%n", result.getScore(), result.getBizName(), result.getContent());
        }

        // Assistant id 7 matches the assistant record saved above; the returned session id
        // identifies the chat in the calls below.
        String sessionId = EmbeddedControlService.create().show(view, new AgentParameter(7L),
                new ShowStyle("agentctrl", "agentpanel", false, ShowStyle.Location.RIGHT));
        JSONObject chat = new JSONObject();
        // The session id goes under "id", the key the control service looks up to find the
        // session.
        chat.put("id", sessionId);
        chat.put("skillId", 7L);
        chat.put("input", "Can I claim a taxi to the airport?");
        EmbeddedCustomEventExecutor.execute(new EmbeddedCustomEventArgs(view, "agentctrl", "chat", chat.toJSONString()));
        // Reads back the first data on the control, the init message that show pushed, whose data
        // part is the initial config.
        JSONObject init = (JSONObject) view.getControl("agentctrl").getData().get(0);
        System.out.println("Agent control shows \"" + init.getJSONObject("data").getString("name") + "\"");
        // A second create() still finds the session because sessions sit in a static map shared by
        // every instance.
        System.out.println("Chat data: " + EmbeddedControlService.create().getChatData(sessionId));
    }
}
