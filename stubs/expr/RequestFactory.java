package expr;

import section.LogoSectionBinding;

/** Stands in for play-services-measurement's obfuscated script-engine interface that makes a child scope for a value. */
public interface RequestFactory {
    LogoSectionBinding createRequest(Value value);
}
