// Stand-in for the VK SDK's batch of requests (a sign-in service, not rebuilt): it completes with
// every reply when all requests complete, or fails with the first error.
package com.vk.sdk.api;

public class VKBatchRequest {
    public abstract static class VKBatchRequestListener {
        public void onComplete(VKResponse[] responses) {
        }

        public void onError(VKError error) {
        }
    }

    private final VKRequest[] requests;

    public VKBatchRequest(VKRequest... requests) {
        this.requests = requests;
    }

    public void executeWithListener(VKBatchRequestListener listener) {
        VKResponse[] responses = new VKResponse[requests.length];
        int[] waiting = {requests.length};
        boolean[] failed = {false};
        for (int i = 0; i < requests.length; i++) {
            int index = i;
            requests[i].executeWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    responses[index] = response;
                    if (--waiting[0] == 0 && !failed[0]) listener.onComplete(responses);
                }

                @Override
                public void onError(VKError error) {
                    if (!failed[0]) listener.onError(error);
                    failed[0] = true;
                }
            });
        }
    }
}
