/*
 * Stand-in for the platform's AI capability centre, a remote server this project can't reach: a
 * small working replacement for the calls the SDK makes. Model configs come from the aicc_service
 * records of the in-memory ORM; embeddings and rerank scores are computed from the texts' character
 * bigrams, so equal texts give equal vectors and texts sharing more bigrams score closer.
 */
package kd.bos.ai;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class AiccService {

    private static final String[] CONFIG_KEYS = {"number", "name", "dimension", "chunktoken", "isapidimension",
            "batchsize", "llmtypeid", "servicenumber"};

    /**
     * The record's config, or null when it carries no dimension (a record naming a preset only).
     */
    public Map<String, Object> getEmbeddingConfigById(Object serviceId) {
        DynamicObject service = BusinessDataServiceHelper.loadSingle(serviceId, "aicc_service");
        if (service == null || service.get("dimension") == null) {
            return null;
        }
        Map<String, Object> config = new HashMap<>();
        for (String key : CONFIG_KEYS) {
            config.put(key, service.get(key));
        }
        return config;
    }

    /**
     * One L2-normalised vector of the given dimension a text: each character bigram adds one to the
     * component its hash falls on.
     */
    public List<double[]> embed(int dimension, List<String> texts) {
        List<double[]> vectors = new ArrayList<>();
        for (String text : texts) {
            double[] vector = new double[dimension];
            for (String bigram : bigrams(text)) {
                vector[Math.floorMod(bigram.hashCode(), dimension)] += 1;
            }
            double norm = Math.sqrt(Arrays.stream(vector).map(v -> v * v).sum());
            for (int i = 0; norm > 0 && i < dimension; i++) {
                vector[i] /= norm;
            }
            vectors.add(vector);
        }
        return vectors;
    }

    /**
     * One score a text: the Dice overlap of its character bigrams with the query's, from 0 to 1.
     */
    public List<Double> rerank(String rerankNumber, String query, List<String> texts) {
        Set<String> wanted = new HashSet<>(bigrams(query));
        List<Double> scores = new ArrayList<>();
        for (String text : texts) {
            Set<String> found = new HashSet<>(bigrams(text));
            int total = wanted.size() + found.size();
            found.retainAll(wanted);
            scores.add(total == 0 ? 0 : 2.0 * found.size() / total);
        }
        return scores;
    }

    private static List<String> bigrams(String text) {
        String lower = text.toLowerCase();
        List<String> bigrams = new ArrayList<>();
        for (int i = 0; i + 1 < lower.length(); i++) {
            bigrams.add(lower.substring(i, i + 2));
        }
        if (lower.length() == 1) {
            bigrams.add(lower);
        }
        return bigrams;
    }
}
