// Injected by BrowserFragment when a page starts: asks the app bridge for detect_ins.js once per page.
(function () {
    if (window.ADAPTATION_HOLDER && !window.__detectInsRequested) {
        window.__detectInsRequested = true;
        window.ADAPTATION_HOLDER.loadLocalJsFile();
    }
})();
