#!/usr/bin/env python3
"""Finds the source files that do not compile yet and writes them into pom.xml's <excludes>.

Run after `mvn generate-sources` (it needs target/aar/jars and the R classes):  python3 build/excludes.py
It compiles everything under src/main/java and stubs/, drops the files with errors, and repeats
until the rest compiles; files that compiled before and fail now are printed, to be looked at.
"""
import os, re, subprocess, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
subprocess.run(['mvn', '-q', '-B', '-Dstyle.color=never', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = ':'.join(p for p in open('target/cp.txt').read().strip().split(':') if not p.endswith('.aar'))
files = [os.path.join(d, f) for s in ('src/main/java', 'stubs', 'target/generated-sources/r')
         for d, _, fs in os.walk(s) for f in fs if f.endswith('.java')]
excluded = set()
while True:
    todo = [f for f in files if f not in excluded]
    open('target/excludes-files.txt', 'w').write('\n'.join(todo))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-source', '8', '-target', '8', '-proc:none',
                        '-extdirs', 'target/aar/jars', '-cp', cp, '-d', 'target/excludes-classes',
                        '@target/excludes-files.txt'], capture_output=True, text=True)
    bad = {m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M)}
    if not bad:
        break
    excluded |= bad
pom = open('pom.xml').read()
old = set(re.findall(r'<exclude>(.*?)</exclude>', pom))
new = sorted(os.path.relpath(f, 'src/main/java') for f in excluded)
for f in sorted(set(new) - old):
    print('newly excluded:', f)
block = ''.join(f'                        <exclude>{f}</exclude>\n' for f in new)
pom = re.sub(r'<excludes>.*?</excludes>', lambda m: '<excludes>\n' + block + '                    </excludes>', pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(files) - len(excluded)} files compile, {len(excluded)} excluded')
