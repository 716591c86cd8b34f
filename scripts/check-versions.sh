#!/usr/bin/env bash
# Lists artifacts where the tree asks for a higher version than Maven uses (Maven: nearest/managed wins,
# Gradle: highest). Pin them in <dependencyManagement> (AARs with <type>aar</type>); repeat until silent.
cd "$(dirname "$0")/.."
mvn -B -q dependency:tree -Dverbose=true -DoutputFile=/dev/stdout 2>/dev/null |
  grep -oE '[a-zA-Z0-9_.-]+:[a-zA-Z0-9_.-]+:(jar|aar):[0-9][0-9A-Za-z.-]*:[a-z]+ - (omitted for conflict with|version managed from) [0-9][0-9A-Za-z.-]*' |
  python3 -c '
import re, sys
def v(s): return tuple(int(x) if x.isdigit() else 0 for x in re.split(r"[.-]", s))
used, best = {}, {}
for line in sys.stdin:
    m = re.match(r"([^:]+):([^:]+):(jar|aar):([^:]+):\w+ - (omitted for conflict with|version managed from) (\S+)", line.strip())
    g, a, t, ver, kind, other = m.groups()
    k = (g, a, t)
    if kind.startswith("omitted"): chosen, asked = other, ver   # ver was dropped in favour of other
    else: chosen, asked = ver, other                            # managed ver replaced asked
    used[k] = chosen
    best[k] = max([best.get(k, chosen), asked, chosen], key=v)
for k in sorted(used):
    if v(best[k]) > v(used[k]): print("%s:%s:%s maven=%s highest=%s" % (k + (used[k], best[k])))
'
